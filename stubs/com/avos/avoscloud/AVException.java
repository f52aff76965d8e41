// Stand-in for the AVOS (LeanCloud) push SDK: its error type (saves here never fail).
package com.avos.avoscloud;

public class AVException extends Exception {
}
