/*
 * SAX handler that collects programmes for one channel into a JSON array. startElement marks a
 * programme as tracked only when its channel attribute matches, and then starts buffering text
 * inside its title and desc tags. characters fills the buffer while a tag is open. endElement
 * stores that text, and when the programme closes it appends an entry with Base64 UTF-8 text.
 * Interrupting the parsing thread aborts the parse at the next start tag.
 */
package unnamed;

import j$.util.Base64;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class EpgXmlHandler extends DefaultHandler {
    public final String channelId;
    public final JSONArray output;
    /**
     * One buffer serves both tags; it is cleared each time a tracked title or desc opens.
     */
    public final StringBuilder textBuffer = new StringBuilder();

    public boolean inProgramme;
    public String startTime, stopTime;
    public String title, description;
    public String currentTag;

    public EpgXmlHandler(String channelId, JSONArray output) {
        this.channelId = channelId;
        this.output = output;
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // Text outside a tracked title or desc is dropped, because currentTag is null there.
        if (currentTag != null) {
            textBuffer.append(ch, start, length);
        }
    }

    @Override
    public void endElement(String uri, String lName, String qName) {
        if (inProgramme && "title".equals(qName)) {
            title = textBuffer.toString();
            currentTag = null;
            return;
        }
        if (inProgramme && "desc".equals(qName)) {
            description = textBuffer.toString();
            currentTag = null;
            return;
        }
        if ("programme".equals(qName) && inProgramme) {
            long startMs = IptvClient.parseDate(startTime);
            long stopMs  = IptvClient.parseDate(stopTime);
            // The entry is skipped unless start parses above zero and stop is strictly later; a
            // programme whose start equals its stop is dropped.
            if (startMs > 0 && stopMs > startMs) {
                try {
                    JSONObject entry = new JSONObject()
                            .put("start_timestamp", startMs)
                            .put("stop_timestamp",  stopMs)
                            .put("title", Base64.getEncoder().encodeToString(
                                    title.trim().getBytes(StandardCharsets.UTF_8)));
                    // A blank description leaves out the "description" key instead of storing an
                    // encoded empty string.
                    if (!description.trim().isEmpty()) {
                        entry.put("description", Base64.getEncoder().encodeToString(
                                description.trim().getBytes(StandardCharsets.UTF_8)));
                    }
                    output.put(entry);
                } catch (JSONException ignored) { }
            }
            // These flags reset even when the entry was skipped, so text after this programme is
            // not buffered.
            inProgramme = false;
            currentTag  = null;
        }
    }

    @Override
    public void startElement(String uri, String lName, String qName,
                             Attributes atts) throws SAXException {
        // Guard: si fue interrumpido, lanza excepción para abortar
        if (Thread.currentThread().isInterrupted()) {
            throw new SAXException("EPG cancelado");
        }

        if ("programme".equals(qName)) {
            String chanAttr = atts.getValue("channel");
            // A missing channel attribute gives null, which never equals channelId, so that
            // programme is ignored.
            inProgramme = channelId.equals(chanAttr);
            if (inProgramme) {
                startTime = atts.getValue("start");
                stopTime  = atts.getValue("stop");
                // Defaults to empty strings, so a programme without a title still encodes an empty
                // title instead of failing on trim.
                title = description = "";
            }
        } else if (inProgramme && ("title".equals(qName) || "desc".equals(qName))) {
            currentTag = qName;
            textBuffer.setLength(0);
        }
    }
}
