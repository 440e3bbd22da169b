/*
 * Launch screen: on creation it restores the muted flag from the app's private preferences file,
 * stores the starting number of answer chances on the first run, and sends its two buttons to the
 * levels and settings screens. Later screens read the same preferences file, so the seeding here
 * must happen before they open.
 */
package com.brarovio.tollywood.guesstelugumovie;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class WelcomeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Kept in a variable because inside the anonymous listeners `this` is the listener, not
        // the activity.
        final Context activity = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        SharedPreferences dataStore = getApplicationContext().getSharedPreferences(getString(R.string.database_name), MODE_PRIVATE);
        // With nothing stored yet, sound starts on.
        CommonUtils.muted = dataStore.getBoolean("isMuted", false);
        // Seeds the key only when it is absent, so a stored 0 after all chances are spent stays 0
        // on relaunch; R.string.chances must parse as an int, and commit writes synchronously
        // before onCreate returns.
        if (!dataStore.contains("chancesLeft")) {
            SharedPreferences.Editor dataStoreEditor = dataStore.edit();
            dataStoreEditor.putInt("chancesLeft", Integer.parseInt(getString(R.string.chances)));
            dataStoreEditor.commit();
        }

        Button play = (Button) findViewById(R.id.playButton);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, LevelsActivity.class));
            }
        });

        Button settings = (Button) findViewById(R.id.settingsButton);
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, SettingsActivity.class));
            }
        });
    }
}
