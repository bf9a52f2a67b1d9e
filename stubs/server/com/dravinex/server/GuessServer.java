// Stands in for the picture-guess game's question server: the question count (total/xmlRecord.xml), each question (title/) and
// its picture (pic/), from data/guess.txt.
package com.dravinex.server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class GuessServer {
    private static final String HOST = "guess.example/";

    static void register() {
        StubServer.add(HOST + "total/xmlRecord.xml", r -> {
            int last = -1;
            for (String n : StubServer.sections("guess.txt").keySet()) last = Math.max(last, Integer.parseInt(n));
            return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<xmlRecord>\n  <KeJianNum>" + last + "</KeJianNum>\n</xmlRecord>\n";
        });
        try {
            for (Map.Entry<String, Map<String, String>> e : StubServer.sections("guess.txt").entrySet()) {
                int n = Integer.parseInt(e.getKey());
                Map<String, String> q = e.getValue();
                StubServer.add(HOST + "title/guess_" + n + ".xml", r -> question(n, q));
                StubServer.add(HOST + "pic/guess_" + n + ".png", r -> picture(WeatherServer.fields(q.get("dots"))));
            }
        } catch (Exception e) {
            System.err.println("GuessServer: no questions: " + e);
        }
    }

    /** The question as the app's pull parser reads it; the 24 letters are the answer's and ones drawn for the number, shuffled. */
    private static String question(int n, Map<String, String> q) {
        String answer = q.get("answer");
        Random random = new Random(n);
        List<Character> letters = new ArrayList<>();
        for (char c : answer.toCharArray()) letters.add(c);
        while (letters.size() < 24) letters.add((char) ('A' + random.nextInt(26)));
        Collections.shuffle(letters, random);
        StringBuilder option = new StringBuilder();
        for (char c : letters) option.append(c);
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Question>\n    <id>" + n + "</id>\n    <hint>" + StubServer.xml(q.get("hint"))
                + "</hint>\n    <option>" + option + "</option>\n    <answer>" + answer + "</answer>\n    <image>guess_" + n
                + ".png</image>\n</Question>\n";
    }

    /** 180x180, "count | colour": that many dots in rows of four. */
    private static byte[] picture(String[] dots) throws Exception {
        BufferedImage image = new BufferedImage(180, 180, BufferedImage.TYPE_INT_ARGB);
        int count = Integer.parseInt(dots[0]), rgb = new Color(Integer.parseInt(dots[1], 16)).getRGB();
        for (int i = 0; i < count; i++) {
            int cx = 22 + (i % 4) * 45, cy = 45 + (i / 4) * 45;
            for (int y = cy - 16; y <= cy + 16; y++) {
                for (int x = cx - 16; x <= cx + 16; x++) {
                    if ((x - cx) * (x - cx) + (y - cy) * (y - cy) < 256) image.setRGB(x, y, rgb);
                }
            }
        }
        return StubServer.encode(image, "png");
    }
}
