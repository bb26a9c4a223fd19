package com.ralreren.glivesports.race.entity.competitorData;

import java.io.Serializable;
import java.util.List;

/**
 * Two competitors' data for a football match (the whole body): their past meetings and each
 * side's recent and coming matches.
 */
public class CompDataInfo implements Serializable {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        private ConfrontationsEntity confrontations;
        private List<CompetitionEntity> near;
        private List<CompetitionEntity> future;

        public ConfrontationsEntity getConfrontations() {
            return confrontations;
        }

        public List<CompetitionEntity> getNear() {
            return near;
        }

        public List<CompetitionEntity> getFuture() {
            return future;
        }
    }
}
