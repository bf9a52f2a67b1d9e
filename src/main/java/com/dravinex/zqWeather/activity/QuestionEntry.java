/*
 * Plain holder for one question's title, answer, explanation, content and index, with no logic of
 * its own.
 */
package com.dravinex.zqWeather.activity;

class QuestionEntry {
    String title;
    String answer;
    String explanation;
    String content;
    int index;
    final GuessActivity activity;

    QuestionEntry(GuessActivity activity) {
        this.activity = activity;
    }
}
