package app.push;

/**
 * A registration was asked to send the FCM token that another registration is sending right now.
 * The caller waits for that registration instead of sending the token a second time.
 */
public class MultipleSendTokenCallsException extends RuntimeException {

    private final String token;

    public MultipleSendTokenCallsException(String token) {
        super("token is already being sent");
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
