// Stand-in for the bottom dialog library: a dialog at the bottom of the screen showing a title row and a custom view.
package b.e.a.a;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class c_2 {
    private final Dialog dialog;

    private c_2(a_2 builder) {
        Context context = builder.context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(builder.cancelable);
        dialog.setCanceledOnTouchOutside(builder.cancelable);

        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad, pad, pad);

        LinearLayout titleRow = new LinearLayout(context);
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        if (builder.iconRes != 0) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(builder.iconRes);
            icon.setPadding(0, 0, pad / 2, 0);
            titleRow.addView(icon);
        }
        TextView title = new TextView(context);
        title.setText(builder.title);
        title.setTextSize(18);
        titleRow.addView(title);
        content.addView(titleRow);

        View custom = builder.customView;
        if (custom != null) {
            if (custom.getParent() instanceof ViewGroup) {
                ((ViewGroup) custom.getParent()).removeView(custom);
            }
            content.addView(custom);
        }
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void b() {
        dialog.show();
    }

    public void a() {
        dialog.dismiss();
    }

    public static class a_2 {
        private final Context context;
        private String title;
        private int iconRes;
        private boolean cancelable = true;
        private View customView;

        public a_2(Context context) {
            this.context = context;
        }

        public a_2 a(String title) {
            this.title = title;
            return this;
        }

        public a_2 a(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public a_2 a(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public a_2 a(View customView) {
            this.customView = customView;
            return this;
        }

        public c_2 a() {
            return new c_2(this);
        }
    }
}
