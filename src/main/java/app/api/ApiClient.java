/*
 * Sends one POST per call to the service root plus the method name and returns the response text.
 * post encodes the key/value arguments as a URL-encoded form, and upload writes them as multipart
 * text parts followed by one file part per path. Both wrap request in Observable.fromCallable, so
 * nothing is sent until subscription, and each subscription sends again. A non-200 status, or any
 * I/O failure, becomes an IOException that reaches the subscriber as onError.
 */
package app.api;

import org.xutils.x;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import io.reactivex.Observable;
import tellavel.cust.android.R;

/**
 * 接口传输：每个接口都是 POST &lt;SERVICE_URL&gt;&lt;方法名&gt;，参数以 Java 参数名为键，
 * 普通接口按表单（application/x-www-form-urlencoded）提交，带文件的接口按 multipart/form-data 提交，
 * 文件字段名为 files。Observable 发出一次响应正文。
 */
final class ApiClient {

    /**
     * Values are in milliseconds: 15 seconds to connect and 30 seconds to wait for data.
     */
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;
    /**
     * The same fixed boundary separates every multipart body. A text value or file that contains
     * it would split the body in the wrong place.
     */
    private static final String BOUNDARY = "----TWInterfaceBoundary7d4a6d158c9";

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private ApiClient() {
    }

    /** 接口根地址（以 / 结尾） */
    static String serviceUrl() {
        return x.app().getString(R.string.SERVICE_URL);
    }

    static Observable<String> post(final String method, final Object... fields) {
        // The callable runs on whatever scheduler the subscriber picks, so the blocking I/O runs
        // there.
        return Observable.fromCallable(() -> request(method, null, fields));
    }

    static Observable<String> upload(final String method, final List<String> paths, final Object... fields) {
        return Observable.fromCallable(() -> request(method, paths, fields));
    }

    private static String request(String method, List<String> paths, Object[] fields) throws IOException {
        // The method name is appended as given, so "login" posts to the root plus "login".
        HttpURLConnection conn = (HttpURLConnection) new URL(serviceUrl() + method).openConnection();
        try {
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // Only a null list selects the form body; an empty non-null list still produces a
            // multipart body with text parts and the closing boundary.
            if (paths == null) {
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                byte[] form = formBody(fields);
                // The body is built in full first, so its exact length is known and sent up front.
                conn.setFixedLengthStreamingMode(form.length);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(form);
                }
            } else {
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                try (OutputStream out = conn.getOutputStream()) {
                    writeMultipart(out, fields, paths);
                }
            }
            // Reading the status finishes sending the request and waits for the reply.
            int code = conn.getResponseCode();
            // Only 200 counts as success; any other status, including other 2xx codes, is raised
            // as an error carrying the code.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("服务器异常(" + code + ")，请稍后重试");
            }
            return read(conn.getInputStream());
        } finally {
            // Runs on every path, including the error throw above.
            conn.disconnect();
        }
    }

    private static String text(Object value) {
        // Null becomes an empty value. Anything else goes through String.valueOf, so 5 becomes "5"
        // and 12.5 becomes "12.5".
        return value == null ? "" : String.valueOf(value);
    }

    private static byte[] formBody(Object[] fields) throws IOException {
        StringBuilder sb = new StringBuilder();
        // fields must alternate key and value; an odd count makes fields[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i += 2) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Both key and value are URL-encoded, so "a b&c" goes out as "a+b%26c".
            sb.append(URLEncoder.encode(text(fields[i]), "UTF-8")).append('=')
                    .append(URLEncoder.encode(text(fields[i + 1]), "UTF-8"));
        }
        // With no fields the body is empty and the declared length is 0.
        return sb.toString().getBytes("UTF-8");
    }

    private static void writeMultipart(OutputStream out, Object[] fields, List<String> paths) throws IOException {
        for (int i = 0; i < fields.length; i += 2) {
            // Keys are written into the header unescaped, and values are written as plain UTF-8
            // text; a null value becomes an empty part.
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + fields[i]
                    + "\"\r\n\r\n" + text(fields[i + 1]) + "\r\n").getBytes("UTF-8"));
        }
        // Every path becomes its own part under the same field name, written after all text parts.
        for (String path : paths) {
            File file = new File(path);
            // Only the last path component goes out as the file name.
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"files\"; filename=\""
                    + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            // A missing or unreadable file throws here, mid-body, and the whole call fails.
            try (InputStream in = new FileInputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            // Ends the file's data before the next boundary line.
            out.write("\r\n".getBytes("UTF-8"));
        }
        // The trailing "--" marks the end of the multipart body.
        out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
    }

    private static String read(InputStream in) throws IOException {
        // Takes over the stream and closes it once it is read.
        try (InputStream input = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            // Decodes as UTF-8 whatever charset the response declares.
            return bytes.toString("UTF-8");
        }
    }
}
