// Stand-in for androidx.recyclerview.widget.RecyclerView (Google Maven's androidx.recyclerview,
// which this build cannot reach). A small working list: a vertical LinearLayout that, on
// setAdapter, creates and binds one ViewHolder per item and shows every item (no recycling, no
// scrolling of its own). Adapter, ViewHolder and LayoutManager carry only what the app uses.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {

	public RecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setAdapter(Adapter<?> adapter) {
		removeAllViews();
		if (adapter != null) {
			bindAll(adapter);
		}
	}

	private <VH extends ViewHolder> void bindAll(Adapter<VH> adapter) {
		for (int position = 0; position < adapter.getItemCount(); position++) {
			VH holder = adapter.onCreateViewHolder(this, 0);
			adapter.onBindViewHolder(holder, position);
			addView(holder.itemView);
		}
	}

	public void setLayoutManager(LayoutManager layoutManager) {
	}

	public abstract static class Adapter<VH extends ViewHolder> {

		public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

		public abstract void onBindViewHolder(VH holder, int position);

		public abstract int getItemCount();
	}

	public abstract static class ViewHolder {
		public final View itemView;

		public ViewHolder(View itemView) {
			this.itemView = itemView;
		}
	}

	public abstract static class LayoutManager {
	}
}
