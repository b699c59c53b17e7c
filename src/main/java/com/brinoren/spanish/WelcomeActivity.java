/*
 * Shows the welcome screen. A tap anywhere on its root layout opens the slide screen directly in
 * the lite version, or the settings screen otherwise. On every resume, not only on first creation,
 * it calls the application's update.
 */
package com.brinoren.spanish;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

public class WelcomeActivity extends BaseActivity {
  private MyApplication app;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.welcome);
    app = (MyApplication) getApplicationContext();

    RelativeLayout layout =
        (RelativeLayout) findViewById(R.id.welcomelayout);

    layout.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        Intent intent = new Intent();

        if (app.isLiteVersion()) {
          intent.setClass(WelcomeActivity.this, ImageSliderActivity.class);
        } else {
          intent.setClass(WelcomeActivity.this, SettingsActivity.class);
        }

        startActivity(intent);
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
    app.update();
  }
}
