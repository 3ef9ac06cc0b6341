package app.firetv

/**
 * One app installed on a Fire TV, an entry of the /v1/FireTV/apps answer.
 */
class App
