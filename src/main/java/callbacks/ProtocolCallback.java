/*
 * Declares the receiving end for decoded old-protocol packets: an implementation gets one call per
 * packet, with values already built into Android input-method types, Bundles, maps, or the
 * ProtocolMessage and ProtocolEvent wrappers.
 */
package callbacks;

import android.os.Bundle;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;

import java.util.Map;

import app.link.ProtocolEvent;
import app.link.ProtocolMessage;

/**
 * What the TV sends on an old-protocol remote connection, one method per kind of packet, as the
 * packet decoder (app.link.PacketDecoder) reads them.
 */
public interface ProtocolCallback {

    void onStringReceived(String value);

    void onCompletions(CompletionInfo[] completions);

    void onEditorState(EditorInfo editorInfo, boolean flag, ExtractedText extractedText, boolean otherFlag);

    void onByteCommand(byte value);

    /** The TV ended the voice input. */
    void onStopVoice();

    void onByteStatus(byte value);

    /**
     * This method, onTextReply, onTextResponse, onExtractedText and onTextResult are the only ones
     * here that take a long id before their value.
     */
    void onIntReply(long id, int value);

    void onTextReply(long id, CharSequence text);

    void onByteSetting(byte value);

    void onSessionStart(String sessionParamOne, String sessionParamTwo, int x, int y, Map<?, ?> extras);

    void onAck();

    void onBundle(int code, Bundle bundle);

    void onCleared();

    void onFinished();

    void onTextResponse(long id, CharSequence text);

    void onMessage(int code, String text, ProtocolMessage message);

    void onExtractedText(long id, ExtractedText text);

    void onCodeReceived(int code);

    void onBinaryData(String name, int first, int second, byte[] data);

    void onValueReceived(int value);

    void onNamedValue(String name, int value);

    void onEvent(ProtocolEvent event);

    void onTextResult(long id, CharSequence text);
}
