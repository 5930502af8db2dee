package app.dashboard2;

import bl.f_2;

import de.selvavel.bbk.mobile.app.base.model.DashboardData;

import gh.r_2;

import java.util.List;

import xk.s_2;

public interface DashboardApi {
    /**
     * The {id} placeholder must match the name in the parameter annotation.
     */
    @f_2("/api31/dashboard/{id}.json")
    r_2<s_2<List<DashboardData>>> getDashboard(@bl.s_2("id") String id);
}
