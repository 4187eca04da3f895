/*
 * Downloads an RSS feed on a background thread, stores its new items through AppService, then
 * fills a list adapter from the stored rows on the main thread. doInBackground opens the URL given
 * as the first parameter and hands the stream to parseXml. parseXml walks pull-parser events,
 * deletes rows named by delete tags and inserts each item dated after the newest stored date.
 * onPostExecute ignores its argument and reads every stored row back, so the adapter shows
 * database content rather than only what this run parsed. The two phases share only the context
 * and adapter given to the constructor.
 */
package jp.co.landeto.majika.cardbattle.rss;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import jp.co.landeto.majika.cardbattle.dto.RssDataDto;
import jp.co.landeto.majika.cardbattle.dto.RssItemDto;
import jp.co.landeto.majika.cardbattle.service.AppService;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * RSSパースタスク
 */
public class RssParserTask extends AsyncTask<String, Integer, RssListAdapter> {

    /**
     * Used only to reach the application context for AppService.
     */
    private Context mActivity;
    /**
     * Filled only in onPostExecute on the main thread and never touched from the background
     * thread.
     */
    private RssListAdapter mAdapter;

    public RssParserTask(Context activity, RssListAdapter adapter) {
        this.mActivity = activity;
        this.mAdapter = adapter;
    }

    /**
     * タスク開始前の処理
     */
    @Override
    protected void onPreExecute() {
    }

    /**
     * バックグランドの処理
     *
     * @param params パラメータ String[]
     * @return なし
     */
    @Override
    protected RssListAdapter doInBackground(String... params) {

        try {
            // Only the first parameter is read; calling execute with no arguments throws
            // ArrayIndexOutOfBoundsException, which the catch below prints.
            URL url = new URL(params[0]);
            InputStream is = url.openConnection().getInputStream();
            try {
                parseXml(is);
            } finally {
                // Closes the stream even when parsing throws, although parseXml already catches
                // its own exceptions.
                is.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always null, and onPostExecute does not use its argument.
        return null;
    }

    /**
     * RSSをパースし、DB登録する
     *
     * @param is RSS XML
     * @return なし
     */
    public void parseXml(InputStream is) throws IOException, XmlPullParserException {

        XmlPullParser xmlPullParser = Xml.newPullParser();
        AppService as = AppService.getInstance(mActivity.getApplicationContext());
        // Parses item dates and builds the stored Date, both in the device default time zone.
        SimpleDateFormat sdf_datetime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            xmlPullParser.setInput(is, null);
            int eventType = xmlPullParser.getEventType();
            String rssTitle = null;
            String rssLink = null;
            String rssDescr = null;
            String rssDcdate = null;
            String rssDelete = null;
            boolean stopFlg = false;
            String strDcdate = null;
            long timeDcdate = 0L;
            long timeMaxDcdate = 0L;

            // With no stored date the cutoff stays 0, so every item dated after the epoch counts
            // as new.
            Date maxDcdate = as.getRssMaxDcdate();
            if (maxDcdate != null)timeMaxDcdate = maxDcdate.getTime();
            while (eventType != XmlPullParser.END_DOCUMENT) {
            	String tagname = "";
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        tagname = xmlPullParser.getName();
                        // nextText reads the element text and leaves the parser on its END_TAG, so
                        // the next() below moves past it. Title, link and description tags
                        // anywhere in the feed, not only inside items, overwrite these variables.
                        if (tagname.equals("title")) {           // タイトルタグの解析
                            rssTitle = xmlPullParser.nextText();
                        } else if (tagname.equals("link")) {     // LINKタグの解析
                            rssLink = xmlPullParser.nextText();
                        } else if (tagname.equals("description")) {   // DESCRIPTIONタグの解析
                            rssDescr = xmlPullParser.nextText();
                        } else if (tagname.equals("date")) {     // DATEタグの解析
                            rssDcdate = xmlPullParser.nextText();
                        } else if (tagname.equals("delete")) {   // DELETEタグの解析
                            rssDelete = xmlPullParser.nextText();
                            // 削除対象のRSS削除. nextText has consumed </delete>, so the END_TAG
                            // case never sees it: the title is deleted here.
                            RssDataDto currentRss = new RssDataDto();
                            currentRss.setTitle(rssDelete);
                            as.deleteRssData(currentRss);
                        }

                        break;
                    case XmlPullParser.END_TAG:
                        tagname = xmlPullParser.getName();
                        if (tagname.equals("item")) {          // アイテムタグ閉じタグ解析開始
                        	// Splits on T or +, so a value shaped as date, T, time, +offset gives
                        	// date, time and offset. The offset is dropped, and date and time are
                        	// joined with a space to match sdf_datetime. A value without a T
                        	// leaves one element, and index 1 throws, which ends parsing in the
                        	// catch below.
                        	String[] rssDcdateAry = rssDcdate.split("T|\\+",0);
                        	strDcdate = rssDcdateAry[0] + " " + rssDcdateAry[1] ;
                        	timeDcdate = sdf_datetime.parse(strDcdate).getTime();
                        	// An item that is not newer than the newest stored date ends the run,
                        	// so later items in the document are never read.
                        	if (timeDcdate <= timeMaxDcdate) {
                        		// RSS取得処理終了
                        		stopFlg = true;
                        		// This break leaves only the switch; the stopFlg check after the
                        		// switch leaves the loop without calling next().
                        		break;
                            } else {
                                // データべースに書き込み
	                            RssDataDto currentRss = new RssDataDto();
	                            // A null id leaves the key to the database, and every new row
	                            // starts with flag 0.
	                            currentRss.setId(null);
	                            currentRss.setTitle(rssTitle);
	                            currentRss.setLink(rssLink);
	                            currentRss.setDescription(rssDescr);
	                            currentRss.setDcdate(sdf_datetime.parse(strDcdate));
	                            currentRss.setFlg(0);
	                            as.insertRssData(currentRss);
                            }
                        }
                        break;
                }
                if (stopFlg) {
            		break;
            	} else {
            		eventType = xmlPullParser.next();
            	}
            }
        } catch (Exception e) {
            // Any failure, such as a bad date or an XML error, stops parsing here. Rows already
            // inserted or deleted stay, since no transaction wraps the loop.
            e.printStackTrace();
        }
    }

    /**
     * バックグランドの処理後の処理（メインスレッド）
     *
     * @param  result RssListAdapter
     * @return なし
     */
    @Override
    protected void onPostExecute(RssListAdapter result) {

        // Runs on the main thread and rereads the whole table, including rows stored by earlier
        // runs.
        AppService as = AppService.getInstance(mActivity.getApplicationContext());
        SimpleDateFormat sdf_datetime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ArrayList<RssDataDto> rssDataList = as.getRssDataAll();
        for (RssDataDto line: rssDataList) {
            int dbRssId = line.getId();
            String dbRssTitle = line.getTitle();
            String dbRssLink = line.getLink();
            String dbRssDescr = line.getDescription();
            // Dates are formatted back with the same pattern used for parsing.
            String dbRssDcdate = sdf_datetime.format(line.getDcdate());
            int dbRssFlg = line.getFlg();

            RssItemDto currentItem = new RssItemDto();
            currentItem.setTitle(dbRssTitle);
            currentItem.setLink(dbRssLink);
            currentItem.setDescription(dbRssDescr);
            currentItem.setDate(dbRssDcdate);
            currentItem.setId(dbRssId);
            currentItem.setFlg(dbRssFlg);
            // Items are added in the order getRssDataAll returns them.
            mAdapter.add(currentItem);
        }
    }

}
