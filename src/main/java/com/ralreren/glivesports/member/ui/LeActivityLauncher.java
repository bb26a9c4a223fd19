/*
 * Static helpers that start the service-agreement and cashier screens from the given context,
 * using plain intents with no extras.
 */
package com.ralreren.glivesports.member.ui;

import android.content.Context;
import android.content.Intent;

public class LeActivityLauncher {
    public static void gotoServiceAgreementActivity(Context context){
        Intent intent = new Intent(context, ServiceAgreementActivity.class);
        context.startActivity(intent);
    }

    public static void gotoCashierActivity(Context context){
        Intent intent = new Intent(context, com.ralreren.glivesports.member.ui.CashierActivity.class);
        context.startActivity(intent);
    }
}
