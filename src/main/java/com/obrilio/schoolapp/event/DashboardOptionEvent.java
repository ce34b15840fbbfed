/*
 * An event that carries the DashboardOption it was built with to its receivers.
 */
package com.obrilio.schoolapp.event;

import com.obrilio.schoolapp.model.DashboardOption;

public class DashboardOptionEvent {

    private DashboardOption option;

    public DashboardOptionEvent(DashboardOption option) {
        this.option = option;
    }

    public DashboardOption getOption() {
        return option;
    }
}
