/*
 * Carries the session token read by LoginActivity.enterMain; it implements Serializable and
 * exposes the value only through a getter.
 */
package quataza.app.com.account.bean;

import java.io.Serializable;

/**
 * The data of a login or binding answer: the session the app stores as "sessionId".
 */
public class LoginFeed implements Serializable {

    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }
}
