# The Start scene: level 1, its objects and a panel in PanelColour (line 4 of config.txt)
level_aJghexp level1.lvl
draw map_dcqzncr
draw objects_mvdwmmp
draw box_bvpldll box.png 120 288 192 32 4
