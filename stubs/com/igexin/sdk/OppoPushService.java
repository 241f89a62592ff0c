// Stand-in for a Getui push component; RYTPNS.init only names it for PackageManager.
package com.igexin.sdk;

public class OppoPushService {
}
