/*
 * Stand-in for the QR scanner's capture screen (there is no camera to read a code with): a screen,
 * built in code, where the code's text is typed. OK returns it as the scanner would, with
 * RESULT_OK and the text under the extra "result"; OK with nothing typed returns nothing. Back
 * cancels (RESULT_CANCELED).
 */
package com.xys.libzxing.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        TextView label = new TextView(this);
        label.setText("Type the text of the code");
        final EditText code = new EditText(this);
        code.setHint("Code text");
        Button ok = new Button(this);
        ok.setText("OK");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = code.getText().toString();
                if (text.trim().length() == 0) {
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra("result", text));
                finish();
            }
        });
        layout.addView(label);
        layout.addView(code);
        layout.addView(ok);
        setContentView(layout);
    }
}
