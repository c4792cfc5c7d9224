/*
 * Downloads an XML feed over HTTP on a background thread and folds chosen elements into strings,
 * each entry followed by a blank line so callers can split on two newlines. fetchXML opens the
 * connection and hands a pull parser to parseXMLAndStoreIt. That method walks end tags and appends
 * the last seen text to the matching field, and the getters read those fields afterwards. The
 * fields are shared with the caller's thread, and the volatile parsingComplete flag is the only
 * signal, so getters should be read only after it turns false. Fields are never reset, so a second
 * fetch on the same instance appends to the first one's results.
 */
package com.example.kuban24;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class HandleXML {

    private XmlPullParserFactory xmlFactoryObject;
    private String date = "";
    private String fulltext = "" ;
    private String title = "";
    private String link = "";
    private String img = "";
    private String new_tag = "";
    /**
     * Holds the previous end tag's name, so an enclosure end tag that directly follows another
     * enclosure end tag adds no image.
     */
    private String old_tag = "";
    private String tvtitle = "";
    private String tvtime = "";
    private String tvrating = "";
    /**
     * Starts true and turns false once the fetch ends, parsed or failed, so a reader spinning on
     * it waits until then and gets what was parsed, which may be nothing.
     */
    public volatile boolean parsingComplete = true;
    private String urlString = null;

    public HandleXML(String url){
        this.urlString = url;
    }

    public String getTitle(){
        return title;
    }

    public String getLink(){
        return link;
    }

    public String getImg(){
        return img;
    }

    public String getTvTitle(){
        return tvtitle ;
    }

    public String getTvTime(){
        return tvtime ;
    }

    public String getTvRating(){
        return tvrating ;
    }

    public String getDate(){
        return date;
    }

    public String getFullText(){
        return fulltext;
    }

    public void parseXMLAndStoreIt(XmlPullParser parser) {

        int event;
        // Holds the latest text node. An end tag takes whatever text came last, which can be text
        // from before this element if it has none of its own, or null before any text.
        String text=null;
        int titleCount = 0;
        int linkCount = 0;
        int dateCount = 0;
        int fullTextCount = 0;
        int imageTitleCount = 0;

        try {
            event = parser.getEventType();

            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event){
                    case XmlPullParser.TEXT:
                        text = parser.getText();
                        break;

                    case XmlPullParser.END_TAG:

                        new_tag=parser.getName();

                        if (new_tag.equals("title")) {
                            titleCount++;
                            // The first title is skipped and counts 2 through 20 pass, so with 25
                            // titles only titles 2..20 are stored, 19 in all.
                            if (titleCount > 1 && titleCount < 21) {
                                title = title + text +"\n" +"\n";
                            }
                        }
                        else if (new_tag.equals("link")) {
                            linkCount++;
                            // Links follow the same window as titles: the first is skipped and
                            // counts 2 through 20 are kept.
                            if (linkCount > 1 && linkCount < 21) {
                                link = link + text + "\n" +"\n";
                            }
                        }
                        else if (new_tag.equals("enclosure")) {
                            if(!new_tag.equals(old_tag))
                            {
                                // Records the title count at this enclosure, so the item-end check
                                // below knows the current item already has an image; this relies
                                // on the enclosure ending after the item's title.
                                imageTitleCount = titleCount;
                                String imageUrl;
                                // getAttributeValue(0) reads the first attribute, whatever its
                                // name; an empty value gets the placeholder address instead.
                                if(parser.getAttributeValue(0).length() == 0)
                                {
                                    imageUrl = "http://images.example/noImageSVG2.png";
                                }
                                else{
                                    imageUrl = parser.getAttributeValue(0);
                                }
                                img = img + imageUrl + "\n" + "\n";
                            }
                        }
                        else if (new_tag.equals("tvtitle")) {
                            if(text != ""){
                            tvtitle = tvtitle + text + "\n" + "\n";
                            }
                        }
                        else if (new_tag.equals("tvtime")) {
                            if(text != ""){
                                tvtime = tvtime + text + "\n" + "\n";
                            }
                        }
                        else if (new_tag.equals("tvrating")) {
                            if(text != ""){
                                tvrating = tvrating + text + "\n" + "\n";
                            }
                        }
                        else if (new_tag.equals("pubDate")) {
                            dateCount++;
                            // Unlike titles and links, dates count from the first, so counts 1
                            // through 19 pass and at most 19 are kept.
                            if (dateCount > 0 && dateCount  < 20) {
                                date = date + text + "\n" + "\n";
                            }
                        }
                        else if (new_tag.equals("yandex:full-text")) {
                            fullTextCount++;
                            // Full texts use the same 1..19 window as dates.
                            if (fullTextCount > 0 && fullTextCount  < 20) {
                                fulltext = fulltext + text + "\n" +"\n";
                            }
                        }
                        old_tag = new_tag;

                        // an item without an enclosure gets the placeholder image
                        if(titleCount != imageTitleCount) {
                            String imageUrl;
                            // Runs at an item's end tag. Example: item 1 has an enclosure
                            // (titleCount 2, imageTitleCount 2), so nothing is added. Item 2 has
                            // none (titleCount 3, imageTitleCount still 2), so one placeholder is
                            // appended, keeping img in step with titles.
                            if(new_tag.equals("item") ) {
                                imageUrl = "http://images.example/noImageSVG2.png";
                                img = img + imageUrl + "\n" + "\n";
                            }
                        }

                        break;
                    default:
                        break;
                }
                event = parser.next();
            }
            // Exceptions thrown while parsing are caught below and only printed; the flag is then
            // cleared by fetchXML's finally block instead.
            parsingComplete = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void fetchXML() {
        // The network work runs off the calling thread; this method returns at once, and results
        // are visible only after parsingComplete turns false.
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    URL url = new URL(urlString);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    // A read stalling past 10 s or a connect past 15 s throws, and the finally
                    // below then ends the wait.
                    conn.setReadTimeout(10000 /* milliseconds */);
                    conn.setConnectTimeout(15000 /* milliseconds */);
                    conn.setRequestMethod("GET");
                    conn.setDoInput(true);
                    conn.connect();

                    InputStream stream = conn.getInputStream();

                    xmlFactoryObject = XmlPullParserFactory.newInstance();
                    XmlPullParser parser = xmlFactoryObject.newPullParser();

                    // With namespaces off, getName returns a prefixed tag such as yandex:full-text
                    // with its prefix, which is what the literal in the parser expects.
                    parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                    // A null encoding lets the parser detect it from the stream or the XML
                    // declaration.
                    parser.setInput(stream, null);

                    parseXMLAndStoreIt(parser);

                    stream.close();
                }
                catch (Exception e) {
                }
                finally {
                    parsingComplete = false;
                }
            }
        });

        thread.start();
    }
}
