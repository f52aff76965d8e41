// Stand-in for the Umeng update SDK: details of an available update (the app reads none of them).
package com.umeng.update;

public class UpdateResponse {
}
