/*
 * Shows customer type choices and opens the next screen for the one picked. onCreate locks the
 * orientation by screen size, then wires two buttons that each clear the distributor approval flag
 * on the application before starting their activity.
 */
package com.fennevex.mfclmachanic.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.application.SoloApplication;

public class CustomerType extends Activity {
	Button type_distributor,type_retalier,type_add_customer;
	SoloApplication app;
	
	 /**
	  * Order type code recorded on the application when the retailer button starts a route order.
	  */
	 public static final String ROUTE_ORDER="1"  ;
	 							
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Screen size bucket: small and normal screens get portrait, while large, extra large and
		// unknown sizes get landscape; the layout is the same in every case.
		int orientation = this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        
        switch(orientation) {         
        case Configuration.SCREENLAYOUT_SIZE_SMALL:
        	this.setContentView(R.layout.customer_type);
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            break;
              
        case Configuration.SCREENLAYOUT_SIZE_NORMAL:
        	this.setContentView(R.layout.customer_type);
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            break;

        case Configuration.SCREENLAYOUT_SIZE_LARGE:
        	this.setContentView(R.layout.customer_type);
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            break;

        case Configuration.SCREENLAYOUT_SIZE_XLARGE:
            this.setContentView(R.layout.customer_type);
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            break;
            
        default:
        	this.setContentView(R.layout.customer_type);
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
		type_distributor=(Button)findViewById(R.id.type_distributor);
		type_retalier=(Button)findViewById(R.id.type_retailer);
		type_add_customer=(Button)findViewById(R.id.type_add_customer);
		app=(SoloApplication)getApplication();
		
		type_retalier.setOnClickListener(new View.OnClickListener()
		{
			
			public void onClick(View arg0)
			{
				Intent obj=new Intent(CustomerType.this, RouteRetailer.class);
				// Passes "DistRet" set to "C" to RouteRetailer, and records ROUTE_ORDER as the
				// order type after resetting the approval flag to an empty string.
				obj.putExtra("DistRet", "C");
				app.setDistributorApproved("");
				app.setTypeRouteOrderOrAdhocOrderOrAddNewRetailerOrder(ROUTE_ORDER);
				startActivity(obj);
			}
		});
		
		type_add_customer.setOnClickListener(new View.OnClickListener()
		{
			
			public void onClick(View arg0)
			{
				Intent obj=new Intent(CustomerType.this, RecentNewRetDashboard.class);
				// Resets the approval flag but sets no order type, so the application keeps
				// whichever type was stored before.
				app.setDistributorApproved("");
				startActivity(obj);
			}
		});
	}
}
