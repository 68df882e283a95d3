// Stand-in for the xUtils library's RequestParams: the body parameters of one request, in the order added.
// Sent as a form (application/x-www-form-urlencoded) while all are strings, as multipart/form-data once a
// file is added.
package com.lidroid.xutils.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class RequestParams {

    private static class Param {
        final String name;
        final String value;
        final File file;
        final String fileName;
        final String mimeType;
        final String charset;

        Param(String name, String value, File file, String fileName, String mimeType, String charset) {
            this.name = name;
            this.value = value;
            this.file = file;
            this.fileName = fileName;
            this.mimeType = mimeType;
            this.charset = charset;
        }
    }

    private final List<Param> mParams = new ArrayList<Param>();
    private final String mBoundary = "----RequestParams" + UUID.randomUUID().toString().replace("-", "");
    private boolean mHasFile;

    public void addBodyParameter(String name, String value) {
        mParams.add(new Param(name, value, null, null, null, "UTF-8"));
    }

    public void addBodyParameter(String name, File file) {
        String mimeType = URLConnection.guessContentTypeFromName(file.getName());
        addBodyParameter(name, file, file.getName(), mimeType != null ? mimeType : "application/octet-stream", "UTF-8");
    }

    public void addBodyParameter(String name, File file, String fileName, String mimeType, String charset) {
        mParams.add(new Param(name, null, file, fileName, mimeType, charset));
        mHasFile = true;
    }

    public String getContentType() {
        return mHasFile ? "multipart/form-data; boundary=" + mBoundary
                : "application/x-www-form-urlencoded; charset=UTF-8";
    }

    /** Writes the body. In a form a null value is sent as the bare name. */
    public void writeTo(OutputStream out) throws IOException {
        if (mHasFile) {
            writeMultipart(out);
            return;
        }
        StringBuilder form = new StringBuilder();
        for (Param p : mParams) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(p.name, "UTF-8"));
            if (p.value != null) {
                form.append('=').append(URLEncoder.encode(p.value, "UTF-8"));
            }
        }
        out.write(form.toString().getBytes("UTF-8"));
    }

    private void writeMultipart(OutputStream out) throws IOException {
        for (Param p : mParams) {
            StringBuilder head = new StringBuilder();
            head.append("--").append(mBoundary).append("\r\n");
            head.append("Content-Disposition: form-data; name=\"").append(p.name).append('"');
            if (p.file != null) {
                head.append("; filename=\"").append(p.fileName).append("\"\r\n");
                head.append("Content-Type: ").append(p.mimeType).append("\r\n\r\n");
                out.write(head.toString().getBytes(p.charset));
                InputStream in = new FileInputStream(p.file);
                try {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    in.close();
                }
            } else {
                head.append("\r\n\r\n");
                if (p.value != null) {
                    head.append(p.value);
                }
                out.write(head.toString().getBytes(p.charset));
            }
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + mBoundary + "--\r\n").getBytes("UTF-8"));
    }
}
