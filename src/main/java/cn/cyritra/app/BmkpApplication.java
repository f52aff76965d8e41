/*
 * Creates these objects once per process in onCreate, before any activity or service starts, and
 * hands out the same instances through its getters, so all screens share one database session and
 * one API client.
 */
package cn.cyritra.app;

import android.app.Application;

import cn.cyritra.app.retrofit.BaseApi;
import cn.cyritra.app.retrofit.DbHelper;
import cn.cyritra.app.retrofit.ParseHelper;
import cn.cyritra.app.retrofit.PreferenceHelper;
import cn.cyritra.app.retrofit.ServerApi;
import cn.cyritra.app.utils.Const;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import retrofit.RestAdapter;

/** Builds the server API, the local store and the helpers that every screen and service shares. */
public class BmkpApplication extends Application {

	private ServerApi serverApi;
	private DbHelper dbHelper;
	private ParseHelper parseHelper;
	private PreferenceHelper preferenceHelper;

	@Override
	public void onCreate() {
		super.onCreate();
		// Every API call goes to the endpoint derived from BaseApi.SERVER_IP.
		RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(Const.serverUrl(BaseApi.SERVER_IP)).build();
		serverApi = new ServerApi(restAdapter.create(BaseApi.class));
		// The database opens synchronously here; on first run DaoMaster.OpenHelper creates every
		// table, and a schema version change drops and recreates them through DevOpenHelper.
		DaoMaster daoMaster = new DaoMaster(new DaoMaster.DevOpenHelper(this, "bmkp.db", null).getWritableDatabase());
		dbHelper = new DbHelper(daoMaster.newSession());
		preferenceHelper = new PreferenceHelper(this);
		// Last: its constructor takes the DbHelper and the ServerApi from here.
		parseHelper = new ParseHelper(this);
		// Universal Image Loader has to be initialized before any image is displayed, which is why
		// this runs at application start.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public ServerApi getServerApi() {
		return serverApi;
	}

	public DbHelper getDBHelper() {
		return dbHelper;
	}

	public ParseHelper getParseHelper() {
		return parseHelper;
	}

	public PreferenceHelper getPreferenceHelper() {
		return preferenceHelper;
	}
}
