/*
 * Shows a title-less dialog whose vertical list shows the given warnings through PopUpAdapter and
 * passes row taps to the listener.
 */
package de.selvavel.bbk.mobile.app.ui.map;

import android.app.Dialog;
import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Window;

import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.base.model.cap.CapWarning;

import java.util.List;

public class PopUpView extends Dialog {

    private PopUpAdapter mPopUpAdapter;
    private RecyclerView mRecyclerView;

    public PopUpView(List<CapWarning> caps, final PopUpAdapter.CapWarningClickListener listener, Context context) {
        super(context);
        // This window feature has to be requested before setContentView, or the dialog window
        // rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_dialog);
        mPopUpAdapter = new PopUpAdapter(caps, listener, context);
        mRecyclerView = findViewById(R.id.popup_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(mPopUpAdapter);
        // Fixed size is off because the row count and the padding of the last row change the
        // list's height.
        mRecyclerView.setHasFixedSize(false);
    }

}
