/*
 * Callback for a component that receives the Intent carrying a payment result.
 */
package app.bill.contract;

import android.content.Intent;

public interface PayResultReceiver  {
    void onPayResultIntent(Intent payResultIntent);
}
