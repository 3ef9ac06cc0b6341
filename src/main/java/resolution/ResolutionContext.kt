package resolution

/** What a resolution step runs in. */
interface ResolutionContext
