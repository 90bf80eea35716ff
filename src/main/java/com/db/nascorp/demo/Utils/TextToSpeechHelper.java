package com.db.nascorp.demo.Utils;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.text.Html;

import java.util.Locale;

/**
 * One text-to-speech engine shared by the circular screens: the screen starts it and shuts it
 * down, its list rows read a text aloud and stop it.
 */
public class TextToSpeechHelper {

    private static TextToSpeech mTextToSpeech;

    public static void initializeTextToSpeech(Context context) {
        // Only the first call creates the engine, so later contexts are ignored. The application
        // context keeps it from holding a screen.
        if (mTextToSpeech == null) {
            mTextToSpeech = new TextToSpeech(context.getApplicationContext(), status -> {
            });
        }
    }

    public static void mStartTextToSpeak(String text, Locale locale) {
        if (mTextToSpeech != null && text != null) {
            mTextToSpeech.setLanguage(locale);
            // Circular texts come as HTML; only their words are read.
            mTextToSpeech.speak(Html.fromHtml(text, 0).toString(), TextToSpeech.QUEUE_FLUSH, null, "TextToSpeechHelper");
        }
    }

    public static void mStopTextToSpeak() {
        if (mTextToSpeech != null) {
            mTextToSpeech.stop();
        }
    }

    public static void shutdownTextToSpeech() {
        if (mTextToSpeech != null) {
            mTextToSpeech.stop();
            mTextToSpeech.shutdown();
            // Cleared so the next initializeTextToSpeech creates a new engine.
            mTextToSpeech = null;
        }
    }
}
