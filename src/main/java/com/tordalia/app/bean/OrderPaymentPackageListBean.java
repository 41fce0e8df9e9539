/*
 * Response listing packages for a vehicle, each with a package id, a name and an order contract
 * end date as strings.
 */
package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

import java.util.ArrayList;

public class OrderPaymentPackageListBean extends OFBaseBean {
    public Detail detail;

    public static class Detail {
        public ArrayList<PackageInfo> packageList;
    }

    public static class PackageInfo {
        public String packageId;
        public String orderContractEndDate;
        public String packageName;
    }
}
