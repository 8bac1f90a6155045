// Stand-in for Forge's ForgeConfigSpec: commented int values with ranges, corrected and read from a toml file.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.util.ArrayList;
import java.util.List;

public class ForgeConfigSpec {
    private final List<IntValue> values;

    private ForgeConfigSpec(List<IntValue> values) {
        this.values = values;
    }

    /**
     * Only int values are checked here. Forge also handles other value types and removes entries
     * the spec does not define.
     */
    public boolean correctAndRead(CommentedFileConfig config) {
        boolean corrected = false;
        for (IntValue value : values) {
            Object stored = config.get(value.path);
            if (!(stored instanceof Number number) || number.intValue() < value.min || number.intValue() > value.max) {
                config.set(value.path, value.defaultValue);
                corrected = true;
            }
            config.setComment(value.path, value.comment + "\nRange: " + value.min + " ~ " + value.max);
            value.current = config.<Number>get(value.path).intValue();
        }
        return corrected;
    }

    public static class Builder {
        private final List<IntValue> values = new ArrayList<>();
        private String comment = "";

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            IntValue value = new IntValue(path, comment, defaultValue, min, max);
            values.add(value);
            comment = "";
            return value;
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values);
        }
    }

    public static class IntValue {
        private final String path;
        private final String comment;
        private final int defaultValue;
        private final int min;
        private final int max;
        private Integer current;

        private IntValue(String path, String comment, int defaultValue, int min, int max) {
            this.path = path;
            this.comment = comment;
            this.defaultValue = defaultValue;
            this.min = min;
            this.max = max;
        }

        /**
         * This gives null before the spec is read, where Forge throws IllegalStateException.
         */
        public Integer get() {
            return current;
        }
    }
}
