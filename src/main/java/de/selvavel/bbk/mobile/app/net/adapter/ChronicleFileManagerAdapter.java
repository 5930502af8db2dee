package de.selvavel.bbk.mobile.app.net.adapter;

import com.google.gson.JsonElement;

import de.selvavel.bbk.mobile.app.base.model.ChronicleModel;
import de.selvavel.bbk.mobile.app.base.persistence.FileManager;
import de.selvavel.bbk.mobile.app.util.JSONUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChronicleFileManagerAdapter extends JsonFileManagerAdapter<ChronicleModel>
{

	public ChronicleFileManagerAdapter(FileManager fileManager)
	{
		super(fileManager);
	}

	@Override
	public ChronicleModel get()
	{
		return mFileManager.getChronicle();
	}

	@Override
	public void save(ChronicleModel data, String lastModified)
	{
		mFileManager.saveChronicle(data, lastModified);
	}

	@Override
	public ChronicleModel convert(JsonElement jsonElement)
	{
		// Die Einträge werden aus den Html Inhalten der Perioden extrahiert.
		ChronicleModel model = JSONUtil.convertChronicleJson(jsonElement);

		// Non-greedy groups pair each <h3> heading with the text up to the next </p>. Without
		// DOTALL, a heading and text split across lines give no match.
		Pattern pattern = Pattern.compile("<h3>(.*?)<\\/h3>(.*?<\\/p>)");
		for (ChronicleModel.Period period : model.chronicle.period)
		{
			Matcher matcher = pattern.matcher(period.bodytext);
			List<ChronicleModel.Entry> entries = new ArrayList<>();
			while (matcher.find())
			{
				String year = matcher.group(1);
				String text = matcher.group(2);

				// Alle Einträge werden in die Liste gepackt.
				// Das passiert von hinten nach vorne,
				// damit das zuletzt gefundene Objekt an der ersten
				// Stelle liegt.
				ChronicleModel.Entry entry = new ChronicleModel.Entry(year, text);
				// Inserting at index 0 reverses the order: matches A, B, C become entries C, B, A.
				entries.add(0, entry);
			}

			// Neue Einträge hinzufügen
			model.addEntries(entries);

		}
		return model;
	}
}
