// Stand-in for androidx.recyclerview.widget.LinearLayoutManager (Google Maven's
// androidx.recyclerview, which this build cannot reach). The stand-in RecyclerView already lays
// its items out in a vertical list, so this only marks that choice.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

	public LinearLayoutManager(Context context) {
	}
}
