// Stand-in for the auto-complete text view library: suggestions from a string list, with a callback for the picked one.
package cn.refactor.kmpautotextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

public class KMPAutoComplTextView extends AutoCompleteTextView {

    public interface OnPopupItemClickListener {
        void onPopupItemClick(CharSequence charSequence);
    }

    public KMPAutoComplTextView(Context context) {
        super(context);
    }

    public KMPAutoComplTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDatas(List<String> datas) {
        List<String> items = datas == null ? new ArrayList<>() : new ArrayList<>(datas);
        // ArrayAdapter suggests only items whose text, or a word in it, starts with the input; the
        // library matches the input anywhere in an item.
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, items));
    }

    public void setOnPopupItemClickListener(final OnPopupItemClickListener l) {
        setOnItemClickListener((parent, view, position, id) -> {
            if (l != null) {
                Object item = getAdapter() == null ? null : getAdapter().getItem(position);
                l.onPopupItemClick(item == null ? getText() : item.toString());
            }
        });
    }
}
