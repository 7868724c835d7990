/*
 * Holds one match's fields as strings, set once through the constructor and never changed, since
 * nothing here assigns them again. Getters expose only some of the fields; date, inning,
 * matchNumber, status, team1, team2, venue, target, totalBalls and order are stored but have no
 * getter here. Counts such as balls done stay as text, so callers parse them themselves, as
 * LiveMatchAdapter.score does.
 */
package com.miletra.liveline;

/**
 * One match of liveMatches.json as Currentfragment builds it. The side that score, wicket and
 * ballsDone belong to is team1; score2, wicket2 and ballsDone2 are team2's.
 */
public class LiveMatchDetails {
    /**
     * Nothing here converts or checks these values, so a missing value stays whatever the caller
     * passed, null included.
     */
    private String key, ballsDone, ballsDone2, comment, date, flag1, flag2, inning, matchNumber, rate, rate2, rateTeam,
            score2, score, seriesName, status, t1, t2, team1, team2, title, type, venue, wicket2, wicket, target,
            totalBalls, order;

    /**
     * There are twenty-eight String parameters of one type, so the compiler cannot catch two
     * swapped arguments. Callers must keep this exact order, for example score2 before score and
     * wicket2 before wicket.
     */
    public LiveMatchDetails(String key, String ballsDone, String ballsDone2, String comment, String date,
                            String flag1, String flag2, String inning, String matchNumber, String rate, String rate2,
                            String rateTeam, String score2, String score, String seriesName, String status, String t1,
                            String t2, String team1, String team2, String title, String type, String venue,
                            String wicket2, String wicket, String target, String totalBalls, String order) {
        this.key = key;
        this.ballsDone = ballsDone;
        this.ballsDone2 = ballsDone2;
        this.comment = comment;
        this.date = date;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.inning = inning;
        this.matchNumber = matchNumber;
        this.rate = rate;
        this.rate2 = rate2;
        this.rateTeam = rateTeam;
        this.score2 = score2;
        this.score = score;
        this.seriesName = seriesName;
        this.status = status;
        this.t1 = t1;
        this.t2 = t2;
        this.team1 = team1;
        this.team2 = team2;
        this.title = title;
        this.type = type;
        this.venue = venue;
        this.wicket2 = wicket2;
        this.wicket = wicket;
        this.target = target;
        this.totalBalls = totalBalls;
        this.order = order;
    }

    public String getKey() {
        return key;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getT1() {
        return t1;
    }

    public String getT2() {
        return t2;
    }

    public String getFlag1() {
        return flag1;
    }

    public String getFlag2() {
        return flag2;
    }

    /**
     * score, wicket and ballsDone together make the first score line: "120", "3" and "87" become
     * "120/3 (14.3)" in LiveMatchAdapter.
     */
    public String getScore() {
        return score;
    }

    public String getWicket() {
        return wicket;
    }

    public String getBallsDone() {
        return ballsDone;
    }

    public String getScore2() {
        return score2;
    }

    public String getWicket2() {
        return wicket2;
    }

    public String getBallsDone2() {
        return ballsDone2;
    }

    public String getComment() {
        return comment;
    }

    public String getRate() {
        return rate;
    }

    public String getRate2() {
        return rate2;
    }

    public String getRateTeam() {
        return rateTeam;
    }
}
