/*
 * Starts the app from the launcher against the local API server for the "slaag" conference, then
 * prints every screen that opened, in order, with its title and the visible texts that Host.texts
 * collects.
 */
package com.galvotor;

import android.app.Activity;
import android.content.Intent;

import com.galvotor.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the launcher under Robolectric, against the stand-in server. Prints what each screen
 * that opens shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() throws Exception {
        Host host = new Host("slaag");
        try {
            host.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
            for (Activity screen : host.screens) {
                System.out.println("== " + screen.getClass().getSimpleName() + ": " + screen.getTitle());
                for (String text : Host.texts(screen)) {
                    System.out.println("   " + text);
                }
            }
        } finally {
            // Stopping in finally frees the server even when the launch or the printing throws.
            host.stop();
        }
    }
}
