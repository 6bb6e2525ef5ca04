/*
 * Holds one set of per-level target values: a time, a nut count and a score. They start from fixed
 * defaults and are replaced by a lookup on the level number. A caller builds the object, then
 * calls getStats with a level to load that level's numbers into the public fields, which other
 * code reads directly.
 */
package com.fensario.squirrelball.levels;

public class LStatA {
	// All available stats for achievements
    public float time;
    public int nuts;
    public int score;
    
    // Default values
    public LStatA() {
        // These values remain after getStats only if no level has been matched yet, for example on
        // a new object asked for level 0 or 31.
        time = 60;
        nuts = 0;
        score = 0;
    }
    
    // Get the stats for each level
    public void getStats(int level) {
        // 1
        if(level == 1) {
            // Each matched level sets all three fields. An unmatched level changes nothing, so
            // after getStats(5) then getStats(40) the fields still hold level 5's 30, 15 and
            // 30000, not the defaults.
            time = 20;
            nuts = 10;
            // The checks are separate ifs rather than else-if. Because each compares level for
            // equality with a different constant, at most one block runs per call.
            score = 16000;
        }
        // 2
        if(level == 2) {
            time = 20;
            nuts = 10;
            score = 22000;
        }
        // 3
        if(level == 3) {
            time = 30;
            nuts = 15;
            score = 28000;
        }
        // 4
        if(level == 4) {
            time = 30;
            nuts = 15;
            // Scores do not rise steadily with level: level 4's 26000 is below level 3's 28000.
            score = 26000;
        }
        // 5
        if(level == 5) {
            time = 30;
            nuts = 15;
            score = 30000;
        }
        // 6
        if(level == 6) {
            time = 20;
            nuts = 20;
            score = 36000;
        }
        // 7
        if(level == 7) {
            time = 20;
            nuts = 20;
            score = 34000;
        }
        // 8
        if(level == 8) {
            time = 20;
            nuts = 20;
            score = 38000;
        }
        // 9
        if(level == 9) {
            // Time is a float, but every table entry is a whole number.
            time = 24;
            nuts = 30;
            score = 42000;
        }
        // 10
        if(level == 10) {
            time = 26;
            nuts = 20;
            score = 46000;
        }
        // 11
        if(level == 11) {
            time = 30;
            nuts = 15;
            score = 38000;
        }
        // 12
        if(level == 12) {
            // Level 12 shares the shortest time in the table, 15, with level 19.
            time = 15;
            nuts = 15;
            score = 34000;
        }
        // 13
        if(level == 13) {
            time = 25;
            nuts = 15;
            score = 36000;
        }
        // 14
        if(level == 14) {
            time = 26;
            nuts = 20;
            score = 40000;
        }
        // 15
        if(level == 15) {
            time = 26;
            nuts = 15;
            score = 44000;
        }
        // 16
        if(level == 16) {
            time = 20;
            nuts = 15;
            score = 38000;
        }
        // 17
        if(level == 17) {
            time = 20;
            nuts = 25;
            score = 52000;
        }
        // 18
        if(level == 18) {
            time = 30;
            nuts = 20;
            score = 58000;
        }
        // 19
        if(level == 19) {
            time = 15;
            nuts = 15;
            score = 42000;
        }
        // 20
        if(level == 20) {
            time = 24;
            nuts = 20;
            score = 52000;
        }
        // 21
        if(level == 21) {
            time = 20;
            nuts = 20;
            score = 58000;
        }
        // 22
        if(level == 22) {
            time = 30;
            nuts = 15;
            score = 42000;
        }
        // 23
        if(level == 23) {
            time = 20;
            nuts = 20;
            score = 52000;
        }
        // 24
        if(level == 24) {
            time = 20;
            nuts = 20;
            score = 64000;
        }
        // 25
        if(level == 25) {
            time = 20;
            nuts = 20;
            score = 70000;
        }
        // 26
        if(level == 26) {
            time = 20;
            nuts = 15;
            score = 50000;
        }
        // 27
        if(level == 27) {
            time = 20;
            nuts = 20;
            score = 66000;
        }
        // 28
        if(level == 28) {
            time = 20;
            nuts = 20;
            score = 88000;
        }
        // 29
        if(level == 29) {
            time = 20;
            nuts = 15;
            score = 100000;
        }
        // 30
        if(level == 30) {
            // Level 30 holds the largest nut count, 40, and the largest score, 150000, in the
            // table.
            time = 30;
            nuts = 40;
            score = 150000;
        }
        
    }
}
