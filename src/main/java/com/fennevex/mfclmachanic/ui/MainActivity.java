/*
 * Starts the SyncManager_old singleton on creation and shows a horizontal progress dialog that
 * advances as sync tasks report completion, closing once three are done. On destroy the callback
 * is replaced with a no-op and the dialog is closed.
 */
package com.fennevex.mfclmachanic.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;

import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.data.DBHandler_old;
import com.fennevex.mfclmachanic.network.SyncManager_old;

public class MainActivity extends Activity {

    /**
     * Static no-op callback installed in onDestroy; being static, it keeps no reference to any
     * activity.
     */
    private static final SyncManager_old.ProgressCallback NO_PROGRESS = new SyncManager_old.ProgressCallback() {

        @Override
        public void onTaskCompleted(int completedTasks) {
        }
    };

    private ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        EditText edt = (EditText)findViewById(R.id.editText1);
        TextView txtDetail=(TextView)findViewById(R.id.txtDetail);
        EditText etQty=(EditText)findViewById(R.id.etQty);
        DBHandler_old db= new DBHandler_old(this);

        SyncManager_old sync = SyncManager_old.getInstance();
        sync.initialize((SoloApplication) getApplication());
        sync.startSyncing();
        pd  = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // With a maximum of 3, a report of 1 shows 1/3, and any report of 3 or more dismisses the
        // dialog.
        pd.setMax(3);
        sync.setProgressCallback(new SyncManager_old.ProgressCallback() {

            @Override
            public void onTaskCompleted(int completedTasks) {
                pd.setProgress(completedTasks);
                if (completedTasks >= pd.getMax()) {
                    pd.dismiss();
                }
            }
        });
        pd.show();
    }

    @Override
    protected void onDestroy() {
        // The callback is swapped before dismissing, so the singleton stops calling into this
        // activity's dialog.
        SyncManager_old.getInstance().setProgressCallback(NO_PROGRESS);
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }
    
}
