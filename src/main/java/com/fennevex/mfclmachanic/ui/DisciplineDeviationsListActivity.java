package com.fennevex.mfclmachanic.ui;

import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.adapter.TroubleTicketsListAdatper;
import com.fennevex.mfclmachanic.dao.TroubleTicketsDAO;

import java.util.List;

/**
 * Lists the salesman's stored disciplinary deviations (trouble tickets). Dashboard tile 6 opens it
 * after TroubleTicketsSync has downloaded them, or straight away when offline. Tapping a row opens
 * DisciplineDeviationsDetailsActivity through the adapter. It is the message list over the trouble
 * tickets table, read again on every return so a reply saved on the details screen is passed on.
 */
public class DisciplineDeviationsListActivity extends GcmMessagesListActivity {

	@Override
	void showList() {
		setContentView(R.layout.discipline_deviations_list);
		listView = (ListView) findViewById(R.id.discipline_deviations_list);
		listView.setEmptyView((TextView) findViewById(R.id.discipline_deviations_empty));
	}

	@Override
	ArrayAdapter<?> readList() {
		List<TroubleTicketsDAO> tickets = app.getDbManager().getTroubleTicketsList(app.getSalesmanId());
		return new TroubleTicketsListAdatper(this, R.layout.discipline_deviations_list_item, tickets);
	}
}
