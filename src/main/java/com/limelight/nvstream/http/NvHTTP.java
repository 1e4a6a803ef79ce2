/*
 * The host's HTTP side as the client reaches it: serverinfo over plain HTTP, and reading a tag out
 * of the XML the host answers with.
 */
package com.limelight.nvstream.http;

import com.limelight.binding.crypto.AndroidCryptoProvider;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.StringReader;
import java.security.cert.X509Certificate;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class NvHTTP {
    private static final OkHttpClient HTTP = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(7, TimeUnit.SECONDS)
            .build();

    private final ComputerDetails.AddressTuple address;
    private final String uniqueId;

    // The HTTPS port, the pinned certificate and the crypto provider serve pairing; serverinfo over
    // HTTP needs none of them.
    public NvHTTP(ComputerDetails.AddressTuple address, int httpsPort, String uniqueId, String clientName,
                  X509Certificate serverCert, AndroidCryptoProvider cryptoProvider) {
        this.address = address;
        this.uniqueId = uniqueId;
    }

    /**
     * GETs http://address:port/serverinfo. A host not likely online gets a short connect timeout,
     * so a poll of an absent host ends quickly.
     */
    public String getServerInfo(boolean likelyOnline) throws IOException {
        HttpUrl url = new HttpUrl.Builder().scheme("http").host(address.address).port(address.port)
                .addPathSegment("serverinfo")
                .addQueryParameter("uniqueid", uniqueId)
                .addQueryParameter("uuid", UUID.randomUUID().toString())
                .build();
        OkHttpClient client = likelyOnline ? HTTP : HTTP.newBuilder().connectTimeout(1, TimeUnit.SECONDS).build();
        try (Response response = client.newCall(new Request.Builder().url(url).get().build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("serverinfo returned " + response.code());
            }
            return body.string();
        }
    }

    /**
     * The text of the first tagname element, or null when there is none. With
     * throwErrorOnStatusCode, a root whose status_code isn't 200 throws instead.
     */
    public static String getXmlString(String xml, String tagname, boolean throwErrorOnStatusCode)
            throws XmlPullParserException, IOException {
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(new StringReader(xml));
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            if (parser.getName().equals("root") && throwErrorOnStatusCode) {
                String status = parser.getAttributeValue(null, "status_code");
                if (!"200".equals(status)) {
                    throw new IOException("Host returned status " + status + ": "
                            + parser.getAttributeValue(null, "status_message"));
                }
            }
            if (parser.getName().equals(tagname)) {
                return parser.nextText();
            }
        }
        return null;
    }

    /** The host's answer about one display's scale. */
    public static final class DisplayScaleInfo {
        private final boolean available;
        public final String friendlyName;
        public final String displayName;
        public final String deviceId;
        public final int currentScalePercent;
        public final int recommendedScalePercent;
        public final int[] supportedScalePercents;

        public DisplayScaleInfo(boolean available, String friendlyName, String displayName, String deviceId,
                                int currentScalePercent, int recommendedScalePercent, int[] supportedScalePercents) {
            this.available = available;
            this.friendlyName = friendlyName;
            this.displayName = displayName;
            this.deviceId = deviceId;
            this.currentScalePercent = currentScalePercent;
            this.recommendedScalePercent = recommendedScalePercent;
            this.supportedScalePercents = supportedScalePercents;
        }

        public boolean isAvailable() {
            return available;
        }
    }
}
