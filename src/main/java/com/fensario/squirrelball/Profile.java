/*
 * Holds the player's save state: score and star totals, the highest unlocked level, a best score
 * and allgone flag for each level, and the control and sound settings. libGDX Json turns it to and
 * from text through write and read. The constructor fills levels with 60 LevelData entries. read
 * then updates those entries in place rather than adding new ones. write flattens each entry into
 * two top-level keys and read looks up the same keys, so the two loops and the key format must
 * change together.
 */
package com.fensario.squirrelball;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public class Profile implements Json.Serializable {
	
	public int			totalScore = 0	;
	public int			totalStars = 0;
	public int			levelUnlocked = 1;
	public Array<LevelData>	levels = new Array<LevelData>();
	public boolean		controlArrow = true;
	public boolean	soundEnabled = true;
	public boolean	musicEnabled = true;
	
	/**
	 * Number of LevelData entries the constructor creates; write and read both loop over
	 * levels.size, so this count sets how many per-level keys are saved and expected.
	 */
	private int levelTotal = 60;
	
	public Profile() {
		
		// Entry i gets level index i, so levels.get(i).level equals i for i from 0 to 59.
		for(int i =0; i <levelTotal; i++) {
			
			LevelData level = new LevelData(i);
			levels.add(level);
		}
	}

	@Override
	public void write(Json json) {
		
		// Write total score and stat information
		json.writeValue("totalScore", totalScore);
		json.writeValue("totalStars", totalStars);
		json.writeValue("levelUnlocked", levelUnlocked);
		
		// Write level scores
		for (int i =0; i <levels.size; i++){
			
			LevelData level = levels.get(i);
			
			// Each level becomes two flat keys built from its index, for example Level3Score and
			// Level3allgone for index 3.
			json.writeValue("Level" + i + "Score", level.highScore);
			json.writeValue("Level" + i + "allgone", level.allgone);
			
		}
		
		// Write controls
		json.writeValue("controlArrow", controlArrow);
		
		// Write Sound Settings
		json.writeValue("soundEnabled", soundEnabled);
		json.writeValue("musicEnabled", musicEnabled);
		
	}

	@Override
	public void read(Json json, JsonValue jsonData) {
		
		// Read total score and stat information
		totalScore = json.readValue("totalScore", Integer.class, jsonData);
		totalStars = json.readValue("totalStars", Integer.class, jsonData);
		levelUnlocked = json.readValue("levelUnlocked", Integer.class, jsonData);
		
		// Read level scores
		for (int i =0; i <levels.size; i++){
			
			// Values are copied into the entries the constructor created, so the number of keys
			// read is levels.size, not the number present in the JSON.
			LevelData level = levels.get(i);
			
			level.highScore = json.readValue("Level" + i + "Score", Integer.class, jsonData);
			level.allgone = json.readValue("Level" + i + "allgone", Boolean.class, jsonData);
			
		}
		
		controlArrow = json.readValue("controlArrow", Boolean.class, jsonData);
		
		// Read Sound Settings
		soundEnabled = json.readValue("soundEnabled", Boolean.class, jsonData);
		musicEnabled = json.readValue("musicEnabled", Boolean.class, jsonData);
						
	}

}
