/*
 * A result listener, with one method receiving the parsed links and the other an error message.
 */
package com.db.nascorp.demo.StudentLogin.Entity.Profile;

public interface UseFulLinksCallback {
    void onSuccess(UseFulLinks useFulLinks);

    void onError(String errorMessage);
}
