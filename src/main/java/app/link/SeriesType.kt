package app.link

/**
 * A Samsung TV's model series, the letter DeepLinkHandler.parseSeries reads from the model code.
 * Series A to F take the legacy socket remote (TvRemoteClient), later ones the WebSocket remote
 * (SamsungTvClient).
 */
enum class SeriesType {
    UNKNOWN_SERIES,
    A_SERIES,
    B_SERIES,
    C_SERIES,
    D_SERIES,
    E_SERIES,
    F_SERIES,
    H_SERIES,
    J_SERIES,
    K_SERIES,
    M_SERIES,
    N_SERIES,
    Q_SERIES,
    T_SERIES
}
