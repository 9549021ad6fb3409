// Stand-in for the SearchableSpinner library (not served here): shows the adapter's view for the
// selected position; a tap opens a dialog with a filter field and the list, and the chosen
// position (counted in the unfiltered list) goes to the listener.
package gr.escsoft.michaelprimez.searchablespinner;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import gr.escsoft.michaelprimez.searchablespinner.interfaces.ISpinnerSelectedView;
import gr.escsoft.michaelprimez.searchablespinner.interfaces.IStatusListener;
import gr.escsoft.michaelprimez.searchablespinner.interfaces.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the list in an AlertDialog, with an EditText filter above a ListView. The library itself
 * opens its search field and list in place with a reveal animation.
 */
public class SearchableSpinner extends FrameLayout implements View.OnClickListener {

    private ListAdapter adapter;
    private OnItemSelectedListener itemListener;
    private IStatusListener statusListener;
    private int selectedPosition = 0;

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        showSelected();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        itemListener = listener;
    }

    public void setStatusListener(IStatusListener listener) {
        statusListener = listener;
    }

    /** Shows the given position and hands it to the listener, as a pick does. */
    public void setSelectedItem(int position) {
        selectedPosition = position;
        showSelected();
        if (itemListener != null && adapter != null) {
            itemListener.onItemSelected(getChildCount() > 0 ? getChildAt(0) : null, position, adapter.getItemId(position));
        }
    }

    private void showSelected() {
        removeAllViews();
        if (adapter == null || selectedPosition >= adapter.getCount()) {
            return;
        }
        View view = adapter instanceof ISpinnerSelectedView
                ? ((ISpinnerSelectedView) adapter).getSelectedView(selectedPosition)
                : adapter.getView(selectedPosition, null, this);
        addView(view);
    }

    @Override
    public void onClick(View v) {
        if (adapter == null) {
            return;
        }
        // Items of the unfiltered list, to give back positions the callers can use.
        final List<Object> allItems = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            allItems.add(adapter.getItem(i));
        }
        Context context = getContext();
        final EditText search = new EditText(context);
        search.setHint(android.R.string.search_go);
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.addView(search);
        box.addView(list);

        final AlertDialog dialog = new AlertDialog.Builder(context).setView(box).create();
        if (adapter instanceof Filterable) {
            search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    ((Filterable) adapter).getFilter().filter(s);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPosition = Math.max(0, allItems.indexOf(adapter.getItem(position)));
                dialog.dismiss();
                if (itemListener == null) {
                    return;
                }
                if (selectedPosition == 0) {
                    itemListener.onNothingSelected();
                } else {
                    itemListener.onItemSelected(view, selectedPosition, id);
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (adapter instanceof Filterable && search.length() > 0) {
                    // Clear the filter first, then show the selection from the full list.
                    ((Filterable) adapter).getFilter().filter(null, new Filter.FilterListener() {
                        @Override
                        public void onFilterComplete(int count) {
                            showSelected();
                        }
                    });
                } else {
                    showSelected();
                }
                if (statusListener != null) {
                    statusListener.spinnerIsClosing();
                }
            }
        });
        dialog.show();
        if (statusListener != null) {
            statusListener.spinnerIsOpening();
        }
    }
}
