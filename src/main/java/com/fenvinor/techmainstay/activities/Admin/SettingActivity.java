/*
 * Binds three check boxes and three picture buttons to string entries in the app's shared
 * preferences. Each check box starts from its stored flag and writes "1" or "0" on every change.
 * Each picture button opens the system content picker with a request code. When the result comes
 * back, onActivityResult uses that code as an index into pictureKeys and stores the whole chosen
 * file as one Base64 string.
 */
package com.fenvinor.techmainstay.activities.Admin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.fenvinor.techmainstay.R;
import com.fenvinor.techmainstay.common.AppConstant;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Owner's settings: the e-mail flags and brand image flag ("1" yes, "0" no), and the pictures,
 * kept as Base64 of the chosen file, the way the survey, customer screen and shared card decode them.
 */
public class SettingActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate before any listener is set, and used by the check-box listeners and
     * onActivityResult.
     */
    SharedPreferences preferences;
    // indexed by request code
    String[] pictureKeys = {AppConstant.BACKGROUND_IMAGE, AppConstant.WHOLE_BACKGROUND_IMAGE, AppConstant.BUSINESS_LOGO};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        getSupportActionBar().setTitle("Settings");
        preferences = getSharedPreferences(AppConstant.MYPREFERENCES, Context.MODE_PRIVATE);

        // unset e-mail flags count as yes, as TakeCustomerActivity reads them
        setCheckBox(R.id.owner_email_check_id, AppConstant.OWNER_SEND_EMAIL, !preferences.getString(AppConstant.OWNER_SEND_EMAIL, "").equals("0"));
        setCheckBox(R.id.customer_email_check_id, AppConstant.CUSTOMER_SEND_EMAIL, !preferences.getString(AppConstant.CUSTOMER_SEND_EMAIL, "").equals("0"));
        // The brand image flag works the other way round: it is checked only when exactly "1" is
        // stored, so an unset value leaves it unchecked.
        setCheckBox(R.id.brand_image_check_id, AppConstant.BRAND_IMAGE_ONOFF, preferences.getString(AppConstant.BRAND_IMAGE_ONOFF, "").equals("1"));

        // The second argument is both the request code and the index into pictureKeys. So 0 stores
        // the background image, 1 the whole background and 2 the business logo; these must stay in
        // step with the array order.
        setPictureButton(R.id.background_image_button_id, 0);
        setPictureButton(R.id.whole_background_button_id, 1);
        setPictureButton(R.id.business_logo_button_id, 2);
    }

    private void setCheckBox(int id, final String key, boolean checked) {
        CheckBox checkBox = (CheckBox) findViewById(id);
        // The box is checked before the listener is attached, so setting its start state writes
        // nothing. An unset e-mail flag therefore stays unset until the user taps the box.
        checkBox.setChecked(checked);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // commit writes synchronously, so the value is on disk before the next screen
                // reads it.
                preferences.edit().putString(key, isChecked ? "1" : "0").commit();
            }
        });
    }

    private void setPictureButton(int id, final int requestCode) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, requestCode);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a different result code, and nothing is stored.
        if (resultCode == RESULT_OK && data != null) {
            try {
                // The whole file is read into memory in 8192-byte chunks. Once Base64 encoded, it
                // is about a third larger again, and all of it is stored as one preference value.
                InputStream inputStream = getContentResolver().openInputStream(data.getData());
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, read);
                }
                inputStream.close();
                // requestCode is the index given in setPictureButton, which picks the key.
                // Encoding with DEFAULT also inserts line breaks into the stored text.
                preferences.edit().putString(pictureKeys[requestCode], Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT)).commit();
                Toast.makeText(SettingActivity.this, "Picture saved", Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                // On a read failure the error is only logged: no toast appears, and the previously
                // stored picture is kept.
                e.printStackTrace();
            }
        }
    }
}
