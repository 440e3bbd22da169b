/*
 * Wires four settings buttons. Reset clears every saved preference and then restores chancesLeft
 * from the chances resource, so all level progress returns to zero. The sound toggle flips
 * CommonUtils.muted and persists it as isMuted. The other two buttons open outside links. The
 * reset and sound handlers open the same preferences file, named by the database_name resource,
 * that the game screens read.
 */
package com.brarovio.tollywood.guesstelugumovie;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class SettingsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final Context activity = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Button resetGame = (Button) findViewById(R.id.button4);
        resetGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences dataStore = getApplicationContext().getSharedPreferences(getString(R.string.database_name), MODE_PRIVATE);
                SharedPreferences.Editor dataStoreEditor = dataStore.edit();
                // clear and the putInt go out in one commit, and the editor applies clear first,
                // so chancesLeft survives the reset.
                dataStoreEditor.clear();
                dataStoreEditor.putInt("chancesLeft",Integer.parseInt(getString(R.string.chances)));
                dataStoreEditor.commit();
                Toast.makeText(activity, "Reset Complete!", Toast.LENGTH_SHORT).show();
            }
        });

        Button soundsButton = (Button) findViewById(R.id.button5);
        // The label is changed here only when muted; otherwise the layout's own text stays.
        if(CommonUtils.muted){
            soundsButton.setText("Sounds : OFF");
        }
        soundsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences dataStore = getApplicationContext().getSharedPreferences(getString(R.string.database_name), MODE_PRIVATE);
                SharedPreferences.Editor dataStoreEditor = dataStore.edit();
                Button b = (Button) v;
                // The current label decides the new state, so any label other than Sounds : ON,
                // ignoring case, turns sound on.
                if(b.getText().toString().equalsIgnoreCase("Sounds : ON")){
                    b.setText("Sounds : OFF");
                    CommonUtils.muted = true;
                }else {
                    b.setText("Sounds : ON");
                    CommonUtils.muted = false;
                }
                dataStoreEditor.putBoolean("isMuted",CommonUtils.muted);
                dataStoreEditor.commit();
            }
        });

        Button moreApps = (Button) findViewById(R.id.button6);
        moreApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Tries the market scheme first and falls back to the web address when no app
                    // handles it.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:examplepub")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:examplepub")));
                }
            }
        });

        Button visitUs = (Button) findViewById(R.id.button7);
        visitUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no app can open the link, the exception is ignored.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.developer.example")));
                } catch (ActivityNotFoundException anfe) {
                }
            }
        });
    }
}
