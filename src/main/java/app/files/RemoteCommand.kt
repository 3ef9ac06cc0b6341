package app.files

/**
 * Every key the Wi-Fi remote screens, the floating remote and the notification remote can send.
 * RemoteConnectionManager.sendKeyPress turns one into the connected platform's own key;
 * btnPauseResume is the play/pause toggle, resolved to Play or Pause by the screen before sending.
 */
enum class RemoteCommand {
    Power,
    Mute,
    Home,
    Back,
    Up,
    Down,
    Left,
    Right,
    OK,
    Enter,
    VolumeUp,
    VolumeDown,
    ChannelUp,
    ChannelDown,
    Play,
    Pause,
    btnPauseResume,
    Next,
    Previous,
    Rewind,
    FastForward,
    Number0,
    Number1,
    Number2,
    Number3,
    Number4,
    Number5,
    Number6,
    Number7,
    Number8,
    Number9,
    TvSource,
    LiveTv,
    SettingsApp,
    DeviceConnectorApp,
    UserGuideApp
}
