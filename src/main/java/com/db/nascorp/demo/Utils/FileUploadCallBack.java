package com.db.nascorp.demo.Utils;

import com.db.nascorp.demo.StudentLogin.Entity.Chat.FileUpload;

/**
 * Answer of AndroidUtils.mUploadFileToServer: the server's reply on success, a message otherwise.
 */
public interface FileUploadCallBack {
    /**
     * Gets the parsed reply when the upload succeeded.
     */
    void onSuccess(FileUpload fileUpload);

    void onError(String error);
}
