/*
 * Fetches the server's question count from an XML document and merges it into the GuessPref
 * preferences. doInBackground reads the first KeJianNum element from the URL given to execute.
 * onPostExecute compares the result with the stored server total. When the seed is "0", it also
 * extends the stored question order with the new ids.
 */
package com.dravinex.zqWeather.activity;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.dravinex.zqUtil.misc.NetworkUtils;
import com.dravinex.zqWeather.App;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

final class QuestionTotalLoader extends AsyncTask<String, Void, Integer> {

    @Override
    protected Integer doInBackground(String... urls) {
        return fetchQuestionTotal(urls);
    }

    @Override
    protected void onPostExecute(Integer result) {
        saveQuestionTotal(result);
    }

    protected Integer fetchQuestionTotal(String... urls) {
        // Any parse, network or number error leaves the result at 0. That is below the default of
        // 60 and below any larger stored value, so nothing is saved.
        Integer result = 0;
        URL url = null;
        try {
            url = new URL(urls[0]);
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            URLConnection connection = NetworkUtils.openConnection(url);
            connection.setConnectTimeout(30000);
            InputStream inputStream = connection.getInputStream();
            Document document = builder.parse(inputStream);
            NodeList nodeList = document.getElementsByTagName("KeJianNum");

            // Only the first matching element is used. A document without one leaves the result at
            // 0.
            if (nodeList != null && nodeList.getLength() > 0) {
                Node node = nodeList.item(0);
                if (node.getNodeName().equals("KeJianNum")) {
                    Log.i("GuessActivity",
                            "[getQuestionServerTotal] doInBackground: "
                                    + node.getFirstChild().getNodeValue());
                    // The server reports the highest question number, the total is one more
                    result = Integer.valueOf(node
                            .getFirstChild().getNodeValue()) + 1;
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    protected void saveQuestionTotal(Integer serverTotal) {
        SharedPreferences prefs = App.getAppContext().getSharedPreferences("GuessPref", 0);
        // 60 is assumed when no server total has been stored yet.
        int i = prefs.getInt("guess_question_server_total", 60);

        Log.i("GuessActivity", "[getQuestionServerTotal] questionServerTotal: " + i);
        // Nothing changes unless the server reports more questions than are already known.
        if (serverTotal > i) {
            Log.i("GuessActivity", "[getQuestionServerTotal] questionServerTotal: " + serverTotal);
            String questionSeed = prefs.getString("guess_question_seed", "0");

            // With any seed other than "0", only the new server total is stored, and the order
            // string is left as it is.
            if (!questionSeed.equals("0")) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("guess_question_server_total", serverTotal);
                editor.commit();

            } else {
                // Append the new questions to the stored order in shuffled sequence
                ArrayList<Integer> order = new ArrayList<Integer>();
                // Example: a stored total of 60 and a server total of 65 give ids 60 to 64,
                // shuffled into a string such as "62-60-64-61-63-". Each id is followed by a dash,
                // matching the format it is appended to.
                for (int j = i; j < serverTotal; ++j) {
                    order.add(Integer.valueOf(j));
                }
                Collections.shuffle(order);

                String addedOrder = "";
                for (int k = 0; k < order.size(); ++k) {
                    addedOrder = addedOrder + order.get(k) + "-";
                }

                Log.i("GuessActivity", "[getQuestionServerTotal] Add Order: " + addedOrder);
                String newOrder = prefs.getString("guess_question_order", "") + addedOrder;
                Log.i("GuessActivity", "[getQuestionServerTotal] New Order: " + newOrder);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("guess_question_server_total", serverTotal);
                // The total and the order are put in one edit, so they are committed together.
                editor.putString("guess_question_order", newOrder);
                editor.commit();
            }
        }
    }
}
