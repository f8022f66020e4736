/*
 * Holds the token request's reply: a result code and message, plus the access token, its type, its
 * lifetime and a refresh token.
 */
package activity.hand.com.handapplication.bean;

/**
 * The /OAuth/Token reply: the token fields are filled only when resultCode is 0.
 */
public class LoginPojo {
    private int resultCode;
    private String resultMessage;
    private String access_token;
    private String token_type;
    /**
     * The lifetime is kept as text, so callers must parse it before doing arithmetic with it.
     */
    private String expires_in;
    private String refresh_token;

    public int getResultCode() {
        return this.resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        return this.resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public String getAccess_token() {
        return this.access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getToken_type() {
        return this.token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public String getExpires_in() {
        return this.expires_in;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public String getRefresh_token() {
        return this.refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }
}
