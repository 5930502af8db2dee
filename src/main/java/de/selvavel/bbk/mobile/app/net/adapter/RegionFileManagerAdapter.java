package de.selvavel.bbk.mobile.app.net.adapter;

import com.google.gson.JsonElement;

import de.selvavel.bbk.mobile.app.base.model.Bucket;
import de.selvavel.bbk.mobile.app.base.model.Provider;
import de.selvavel.bbk.mobile.app.base.persistence.CapWarningsWrapper;
import de.selvavel.bbk.mobile.app.base.persistence.FileManager;
import de.selvavel.bbk.mobile.app.util.JSONUtil;

/**
 * Behandelt Warnmeldungen einer Region.
 * 
 * Die Umwandlung hängt vom Bucket des Anbieters ab (RalsaVio, BIWAPP, KATWARN,
 * DWD, LHP).
 */
public class RegionFileManagerAdapter extends JsonFileManagerAdapter<CapWarningsWrapper>
{
	private final String bucketName;
	private final String id;

	public RegionFileManagerAdapter(FileManager fileManager, String bucketName, String id)
	{
		super(fileManager);
		this.bucketName = bucketName;
		this.id = id;
	}

	/**
	 * Always returns a new wrapper, never null, whatever getWarnings returns for this id.
	 */
	@Override
	public CapWarningsWrapper get()
	{
		return new CapWarningsWrapper(mFileManager.getWarnings(id));
	}

	@Override
	public void save(CapWarningsWrapper data, String lastModified)
	{
		mFileManager.saveRegion(id, data.list, lastModified);
	}

	/**
	 * The bucket name given at construction picks the converter. BIWAPP and KATWARN share the
	 * generic provider conversion, while RalsaVio, DWD and LHP each have their own.
	 */
	@Override
	public CapWarningsWrapper convert(JsonElement jsonElement)
	{
		Bucket bucket = Bucket.fromFolder(bucketName);
		switch (bucket)
		{
			case ralsavio:
				return JSONUtil.convertRalsavioJson(jsonElement);
			case biwapp:
				return JSONUtil.convertToProviderCap(Provider.biwapp, jsonElement);
			case katwarn:
				return JSONUtil.convertToProviderCap(Provider.katwarn, jsonElement);
			case dwd:
				return JSONUtil.convertDwdJson(jsonElement);
			case lhp:
				return JSONUtil.convertLhpJson(jsonElement);
			// Any other bucket yields an empty wrapper, which handle200 then saves as this
			// region's data.
			default:
				return new CapWarningsWrapper();
		}
	}
}
