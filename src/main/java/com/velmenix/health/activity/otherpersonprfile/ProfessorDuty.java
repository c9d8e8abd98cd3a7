/*
 * Pairs integer codes with display labels for professor titles and looks them up in either
 * direction, falling back to ALL when nothing matches.
 */
package com.velmenix.health.activity.otherpersonprfile;

/**
 * 专家职位
 * 
 */
@Deprecated
public enum ProfessorDuty
{
    ALL(0, "全部"), P1(1, "教授/主任医师"), P2(2, "副教授/副主任医师"), P3(3, "主任技师"), P4(4, "副主任技师"), P5(5, "主任药师"), P6(
            6, "副主任药师"), P7(7, "主任护师"), P8(8, "副主任护师"), OTHER(-1, "其他");

    private int type;
    private String name;

    private ProfessorDuty(int type, String name)
    {
        this.type = type;
        this.name = name;
    }

    public int getType()
    {
        return type;
    }

    public String getName()
    {
        return name;
    }

    /**
     * Linear scan by code. For example, -1 gives OTHER's label, while an unlisted code such as 9
     * gives ALL's label.
     */
    public static String getNameByType(int type)
    {
        ProfessorDuty[] values = ProfessorDuty.values();
        for (ProfessorDuty value : values)
        {
            if (value.type == type) { return value.name; }
        }
        return ALL.name;
    }

    /**
     * Matches by equals, so a null or unknown label returns 0, which is ALL's code.
     */
    public static int getTypeByName(String name)
    {
        ProfessorDuty[] values = ProfessorDuty.values();
        for (ProfessorDuty value : values)
        {
            if (value.name.equals(name)) { return value.type; }
        }
        return ALL.type;
    }

    /**
     * Returns labels in declaration order, ALL first and OTHER last. An index therefore equals the
     * ordinal, not the code: OTHER sits at index 9 with code -1.
     */
    public static String[] getNames()
    {
        ProfessorDuty[] values = ProfessorDuty.values();
        String[] result = new String[values.length];
        for (int i = 0; i < result.length; i++)
        {
            result[i] = values[i].name;
        }
        return result;
    }
}
