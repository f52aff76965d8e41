package cn.cyritra.app.models;

/**
 * The answer to an SMS code request as ForgetActivity reads it with fastjson; it keeps nothing of
 * it (the verify id is read through ParseContent).
 */
public class RegiterResult {
}
