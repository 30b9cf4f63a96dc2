// Stand-in for the JMessage SDK (not served by the registry): a file message; the content keeps the file's local path.
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.InProcessService;
import cn.jpush.im.android.api.model.Message;
import java.io.File;
import java.io.FileNotFoundException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds a local file's absolute path, the given name and the size read at construction; a null or
 * non-regular file throws FileNotFoundException.
 */
public class FileContent extends MessageContent {
    private final String localPath;
    private final String fileName;
    private final long fileSize;

    public FileContent(File file) throws FileNotFoundException {
        this(file, file == null ? null : file.getName());
    }

    public FileContent(File file, String fileName) throws FileNotFoundException {
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException(String.valueOf(file));
        }
        this.localPath = file.getAbsolutePath();
        this.fileName = fileName;
        this.fileSize = file.length();
    }

    public String getFileName() {
        return fileName;
    }

    public String getLocalPath() {
        return localPath;
    }

    public long getFileSize() {
        return fileSize;
    }

    /** Answers with the file this content was made from. */
    public void downloadFile(Message message, DownloadCompletionCallback callback) {
        InProcessService.download(message, localPath, callback);
    }

    @Override
    public ContentType getContentType() {
        return ContentType.file;
    }

    @Override
    void fill(JSONObject o) throws JSONException {
        o.put("localPath", localPath).put("fileName", fileName).put("fileSize", fileSize);
    }
}
